/*
 * Gets a certificate as a byte array on demand. ensureCertificate first looks for a copy in the
 * auth provider's cache directory and, only if that leaves nothing loaded, fetches it over HTTP
 * from the URL given at construction. A downloaded certificate is written back to the same cache
 * file, so later instances can load it without the network. The bytes live in the certificate
 * field, which getCertificate hands out. The field is null until ensureCertificate succeeds, so
 * callers must run ensureCertificate first.
 */
package com.apple.android.music.playback.fps;

import android.util.Log;

import com.apple.android.music.playback.core.PlaybackAuthProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class FpsCertificateManager {
    
    /**
     * Supplies the cache directory and the language, user-agent and store-front header values.
     */
    private PlaybackAuthProvider context;
    private String certUrl;
    /**
     * Null means no certificate is held; hasCertificate tests exactly this, and each caught load
     * or download exception sets it back to null.
     */
    private byte[] certificate;
    
    public FpsCertificateManager(PlaybackAuthProvider ctx, String url) {
        context = ctx;
        certUrl = url;
        certificate = null;
    }
    
    private boolean hasCertificate() {
        return certificate != null;
    }
    
    private void loadCertificate() {
        // This file name must match the one used in saveCertificate, so that a saved download is
        // found here on the next load.
        File localFile = new File(context.getCacheDirectory(), "fps-prod.crt");
        
        if (localFile.exists()) {
            // The buffer is sized from the file length cast to int, so its length is the number of
            // bytes expected from the file.
            certificate = new byte[(int) localFile.length()];
            
            FileInputStream fileStream = null;
            BufferedInputStream bufferedInputStream = null;
            
            // If either exception occurs, certificate is reset to null, so ensureCertificate goes
            // on to download.
            try {
                fileStream = new FileInputStream(localFile);
                bufferedInputStream = new BufferedInputStream(fileStream);
                bufferedInputStream.read(certificate, 0, certificate.length);
            } catch (FileNotFoundException e) {
                Log.getStackTraceString(e);
                certificate = null;
            } catch (IOException e) {
                Log.getStackTraceString(e);
                certificate = null;
            } finally {
                // The streams are closed whether the read worked or not. A close error is only
                // logged and does not clear bytes already loaded.
                try {
                    if (fileStream != null) {
                        fileStream.close();
                    }
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                } catch (IOException e) {
                    Log.getStackTraceString(e);
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Fetches the certificate with a GET and stores it in the field. A non-200 reply changes
     * nothing, so the field stays null when this is called from ensureCertificate. The result is
     * cached only if some bytes were obtained.
     */
    private void downloadCertificate() {
        try {
            URL url = new URL(certUrl);
            HttpURLConnection request = (HttpURLConnection) url.openConnection();
            
            request.setRequestMethod("GET");
            // Turns off any cached HTTP response, so the reply comes from the server.
            request.setUseCaches(false);
            
            // add HTTP request headers
            request.addRequestProperty("Accept", "*/*");
            request.addRequestProperty("Accept-Encoding", "deflate, gzip");
            request.addRequestProperty("Accept-Language", context.getLanguage());
            request.addRequestProperty("User-Agent", context.getUserAgent());
            request.addRequestProperty("X-Apple-Store-Front", context.getStoreFront());
            
            request.connect();
            
            if (request.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The connection does not undo an encoding asked for by hand, so a gzip or deflate
                // reply is decompressed here, and the Content-Length of an encoded reply (its
                // compressed bytes) is taken as unknown.
                String contentEncoding = request.getContentEncoding();
                // For example, no encoding and a Content-Length of 1200 gives a 1200-byte buffer
                // filled by the loop further down, while a gzip reply gives -1 and the read-to-end
                // branch.
                int contentLength = contentEncoding == null ? request.getContentLength() : -1;
                int totalBytesRead = 0;
                
                // With a zero Content-Length, no buffer is allocated and the loop below does not run.
                if (contentLength > 0) {
                    certificate = new byte[contentLength];
                }
                
                InputStream inputStream = new BufferedInputStream(request.getInputStream());
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    inputStream = new GZIPInputStream(inputStream);
                } else if ("deflate".equalsIgnoreCase(contentEncoding)) {
                    inputStream = new InflaterInputStream(inputStream);
                }
                
                // With an unknown (-1) Content-Length, such as a chunked reply, the stream is read to
                // its end; an empty reply leaves certificate null.
                if (contentLength < 0) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    for (int bytesRead; (bytesRead = inputStream.read(chunk)) != -1; ) {
                        body.write(chunk, 0, bytesRead);
                    }
                    if (body.size() > 0) {
                        certificate = body.toByteArray();
                    }
                }
                
                // The loop asks only for the bytes still missing. With 1200 expected and a first
                // read of 800, the next read asks for 400 at offset 800. When the length is not
                // positive, the loop is skipped.
                while (totalBytesRead < contentLength) {
                    int bytesRead = inputStream.read(certificate, totalBytesRead, contentLength - totalBytesRead);
                    if (bytesRead < 0) {
                        // stream ended before the announced length was read
                        throw new IOException("Unexpected end of certificate stream");
                    }
                    totalBytesRead += bytesRead;
                }
                
                inputStream.close();
            }
        } catch (MalformedURLException e) {
            Log.getStackTraceString(e);
            certificate = null;
        } catch (ProtocolException e) {
            Log.getStackTraceString(e);
            certificate = null;
        } catch (IOException e) {
            Log.getStackTraceString(e);
            certificate = null;
        }
        
        // Only a non-null result is written to disk, so a failed or empty download never replaces
        // the cache file.
        if (certificate != null) {
            saveCertificate();
        }
    }
    
    /**
     * Writes the current certificate bytes to the cache file, replacing any earlier file. Errors
     * are only logged and leave the in-memory bytes unchanged.
     */
    private void saveCertificate() {
        File localFile = new File(context.getCacheDirectory(), "fps-prod.crt");
        FileOutputStream outputStream = null;
        
        if (localFile.exists()) {
            // The old file is removed first, and the stream opened with append false then
            // recreates it from scratch.
            localFile.delete();
        }
        
        try {
            outputStream = new FileOutputStream(localFile, false);
            outputStream.write(certificate);
            outputStream.close();
        } catch (FileNotFoundException e) {
            Log.getStackTraceString(e);
        } catch (IOException e) {
            Log.getStackTraceString(e);
        }
    }
    
    /**
     * Tries memory, then disk, then network, and each step runs only if the one before it left
     * certificate null. Once a certificate is held, later calls do nothing.
     */
    public void ensureCertificate() {
        if (!hasCertificate()) {
            loadCertificate();
            if (!hasCertificate()) {
                downloadCertificate();
            }
        }
    }
    
    /**
     * Returns the held array itself, not a copy. It is null if ensureCertificate has not
     * succeeded.
     */
    public byte[] getCertificate() {
        return certificate;
    }
}
