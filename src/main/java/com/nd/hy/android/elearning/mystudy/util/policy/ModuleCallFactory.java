package com.nd.hy.android.elearning.mystudy.util.policy;

/** Gives the my-study page's way to the other e-learning modules. */
public final class ModuleCallFactory {
    private static final MyStudyFacade FACADE = new MyStudyFacade();

    private ModuleCallFactory() {
    }

    public static MyStudyFacade getMyStudyFacade() {
        return FACADE;
    }
}
