// Stand-in for the NHIS scraping SDK's script engine (the SDK's own class is not in the tree). HttpTask enters
// the script context on its thread before it uses a SASManager. This stand-in engine runs no scripts (its jobs
// are answered by a service, see SASManager), so the context is only a per-thread entry count.
package kr.co.solledor.sasapi.scriptengine;

public final class ScriptEngine {
    private static final ThreadLocal<Integer> depth = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            return 0;
        }
    };

    private ScriptEngine() {
    }

    public static void contextEnter() {
        depth.set(depth.get() + 1);
    }

    public static void contextExit() {
        if (depth.get() > 0) {
            depth.set(depth.get() - 1);
        }
    }

    public static boolean isEntered() {
        return depth.get() > 0;
    }
}
