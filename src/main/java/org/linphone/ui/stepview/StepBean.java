package org.linphone.ui.stepview;

/**
 * One step of a HorizontalStepView: its name and state, STEP_COMPLETED (1), STEP_CURRENT (0) or
 * STEP_UNDO (-1).
 */
public class StepBean {

    /**
     * Any other int is accepted. HorizontalStepView treats it as reached and gives it the default
     * icon.
     */
    public static final int STEP_UNDO = -1;
    public static final int STEP_CURRENT = 0;
    public static final int STEP_COMPLETED = 1;

    private String name;
    private int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
