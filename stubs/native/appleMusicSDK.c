/*
 * Stand-in for the MusicKit SDK's native library "appleMusicSDK" (its audio renderer and sample
 * decryptor), which is not rebuilt here. XiangApplication loads it with System.loadLibrary; this
 * library only lets that load succeed so that the SDK's Java side runs. It registers no natives.
 */
int JNI_OnLoad(void *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return 0x00010006; /* JNI_VERSION_1_6 */
}
