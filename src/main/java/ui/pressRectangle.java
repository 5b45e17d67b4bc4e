/*
 * Gives touchable rectangles button behaviour. A press darkens the rectangle, and a release or
 * cancel restores its colour. onPress runs when a press lands inside and onClick when a release
 * lands inside, so subclasses only supply those actions.
 */
package ui;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

//abstract base class for anything clickable
public abstract class pressRectangle extends Rectangle {

    //constructor
    public pressRectangle(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
        setUpButton();
    }

    private void setUpButton() {
    }

    /**
     * Always returns true, so the touch is reported as handled whatever action arrives.
     */
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_MOVE:

                // Sliding off the rectangle only removes the tint; a later release back inside
                // still counts as a click.
                if (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    this.setColor(1.0f, 1.0f, 1.0f);
                }
                break;
            case TouchEvent.ACTION_DOWN:
                this.setColor(0.5f, 0.5f, 0.5f);
                if (this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    onPress();
                }
                break;
            case TouchEvent.ACTION_UP:

                if (this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    onClick();
                }
                this.setColor(1.0f, 1.0f, 1.0f);
                break;
            case TouchEvent.ACTION_CANCEL:
                // A cancelled press gives no click but, like a release, resets the tint.
                this.setColor(1.0f, 1.0f, 1.0f);
                break;
        }
        return (true);
    }

    //does nothing by default; extending classes may override it
    public void onPress() {
    }

    public abstract void onClick();
}
