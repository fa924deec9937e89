// Stand-in for xUtils3's x (not served by any registry): entry point to the view injector.
package org.xutils;

public final class x {
    private static final ViewInjector VIEW = new ViewInjector();

    private x() {
    }

    public static ViewInjector view() {
        return VIEW;
    }
}
