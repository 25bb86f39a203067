package app.htmlgen;

/** A long action that can be stopped. */
public interface TaskHandle
{
    void cancel();
}
