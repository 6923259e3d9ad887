package channelguard;

/**
 * Called before each channel is made. Channels need nothing set up beforehand on the API levels the
 * caller makes them on (26+), so there is nothing to do here.
 */
public abstract class ChannelGuard {

    public static void prepare() {
    }
}
