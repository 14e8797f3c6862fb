/*
 * Builds every NativeRenderer as an OpenSLESRenderer bound to the given OpenSL ES engine pointer.
 */
package com.apple.android.music.playback.audio;

import com.apple.android.music.renderer.OpenSLESRenderer;
import com.apple.android.music.renderer.javanative.SVOpenSLESEngine;

public class RendererFactory {
  public static NativeRenderer createRenderer(
      SVOpenSLESEngine.SVOpenSLESEnginePtr engine) {
    return new OpenSLESRenderer(engine);
  }
}
