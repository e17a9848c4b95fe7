package android.support.v4.app;

/**
 * Stand-in for a support library's notification type: the download notification hook returns a
 * b_2, whose members nothing calls.
 */
public class r {
    public static class b_2 {
    }
}
