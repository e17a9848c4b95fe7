package b.c.a;

/**
 * Stand-in for an emulator checker's callback: told each emulator trait found.
 */
public interface d {
    void findEmulator(String s);
}
