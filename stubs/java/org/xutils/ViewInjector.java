// Stand-in for xUtils3's ViewInjector (not served by any registry): sets @ViewInject fields and binds @Event click methods.
package org.xutils;

import android.app.Activity;
import android.view.View;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ViewInjector {

    public void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Walks the handler's class and its superclasses up to Object or Activity. A view missing
     * from root leaves its field as it was and binds no click.
     */
    public void inject(Object handler, View root) {
        // xUtils3 also stops at the platform Fragment class; this stub stops only at Object and
        // Activity.
        for (Class<?> c = handler.getClass(); c != Object.class && c != Activity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                int mod = f.getModifiers();
                if (vi == null || Modifier.isStatic(mod) || Modifier.isFinal(mod)) continue;
                View v = root.findViewById(vi.value());
                // A missing view is skipped silently here, where xUtils3 logs an error and goes
                // on.
                if (v == null) continue;
                f.setAccessible(true);
                try {
                    f.set(handler, v);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (Method m : c.getDeclaredMethods()) {
                Event ev = m.getAnnotation(Event.class);
                if (ev == null || Modifier.isStatic(m.getModifiers())) continue;
                m.setAccessible(true);
                View.OnClickListener l = new ClickHandler(handler, m);
                for (int id : ev.value()) {
                    View v = root.findViewById(id);
                    if (v != null) v.setOnClickListener(l);
                }
            }
        }
    }

    private static class ClickHandler implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        ClickHandler(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                method.invoke(handler, v);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException) throw (RuntimeException) t;
                if (t instanceof Error) throw (Error) t;
                throw new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
