package push

/** The push set-up the application runs on create, before the privacy consent is known. */
interface IChinaJPushManager {
    fun initialize()
}
