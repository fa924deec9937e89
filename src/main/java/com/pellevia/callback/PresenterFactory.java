/*
 * Factory interface whose create method returns a Presenter of type P, for code that needs a
 * presenter built on demand.
 */
package com.pellevia.callback;

/**
 * presenter 创建实例
 */

public interface PresenterFactory<P extends Presenter> {
    P create();
}
