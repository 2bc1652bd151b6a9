/*
 * A test page reports its step's pass or fail here and asks to switch steps.
 */
package core.app.tv.step;

/**
 * Drives the device-test wizard: a test page reports its step's pass/fail and asks to move to
 * another step (4 is the result page).
 */
public interface StepController {

    void setStepResult(int step, boolean passed);

    void goToStep(int step, boolean autoFocus);
}
