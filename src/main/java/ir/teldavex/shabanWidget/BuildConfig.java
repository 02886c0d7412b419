package ir.teldavex.shabanWidget;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
