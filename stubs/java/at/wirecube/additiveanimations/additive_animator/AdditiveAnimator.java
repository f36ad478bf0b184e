// Stand-in for wirecube's AdditiveAnimator (additive_animations is not served): animates alpha,
// translationY, scale, elevation and background colour of its target views, one AnimatorSet per step (then() /
// thenWithDelay() begin the next step; steps play in order), with start delay, duration,
// interpolator, listeners and end actions.
package at.wirecube.additiveanimations.additive_animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers ObjectAnimators per step for the current targets, and start() plays each step's
 * animators together and the steps one after another in one AnimatorSet; these plain animators
 * move each property from its current value, so unlike the real library, animations started on a
 * property that is already animating are not added together.
 */
public class AdditiveAnimator {
  private final List<List<Animator>> steps = new ArrayList<>();
  private final List<Long> stepDelays = new ArrayList<>();
  private final List<Animator.AnimatorListener> listeners = new ArrayList<>();
  private final List<AnimationEndListener> endActions = new ArrayList<>();
  private List<View> targets = new ArrayList<>();
  private long startDelay;
  private long duration = 300;
  private TimeInterpolator interpolator;

  public AdditiveAnimator() {
    thenWithDelay(0);
  }

  public AdditiveAnimator target(View view) {
    targets = new ArrayList<>();
    targets.add(view);
    return this;
  }

  public AdditiveAnimator targets(List<? extends View> views) {
    targets = new ArrayList<>(views);
    return this;
  }

  public AdditiveAnimator then() {
    return thenWithDelay(0);
  }

  public AdditiveAnimator thenWithDelay(long delay) {
    steps.add(new ArrayList<>());
    stepDelays.add(delay);
    return this;
  }

  public AdditiveAnimator addEndAction(AnimationEndListener action) {
    endActions.add(action);
    return this;
  }

  private AdditiveAnimator animate(android.util.Property<View, Float> property, float value) {
    for (View v : targets) {
      steps.get(steps.size() - 1).add(ObjectAnimator.ofFloat(v, property, value));
    }
    return this;
  }

  public AdditiveAnimator scale(float scale) {
    animate(View.SCALE_X, scale);
    return animate(View.SCALE_Y, scale);
  }

  public AdditiveAnimator elevation(float elevation) {
    return animate(View.TRANSLATION_Z, elevation);
  }

  public AdditiveAnimator setStartDelay(long delay) {
    startDelay = delay;
    return this;
  }

  public AdditiveAnimator setDuration(long duration) {
    this.duration = duration;
    return this;
  }

  public AdditiveAnimator setInterpolator(TimeInterpolator interpolator) {
    this.interpolator = interpolator;
    return this;
  }

  public AdditiveAnimator addListener(Animator.AnimatorListener listener) {
    listeners.add(listener);
    return this;
  }

  public AdditiveAnimator alpha(float alpha) {
    return animate(View.ALPHA, alpha);
  }

  public AdditiveAnimator backgroundColor(int color) {
    for (View v : targets) {
      steps.get(steps.size() - 1).add(ObjectAnimator.ofArgb(v, "backgroundColor", color));
    }
    return this;
  }

  public AdditiveAnimator translationY(float y) {
    return animate(View.TRANSLATION_Y, y);
  }

  public void start() {
    List<Animator> sequence = new ArrayList<>();
    for (int i = 0; i < steps.size(); i++) {
      AnimatorSet step = new AnimatorSet();
      step.playTogether(steps.get(i));
      step.setStartDelay(stepDelays.get(i));
      step.setDuration(duration);
      if (interpolator != null) {
        step.setInterpolator(interpolator);
      }
      sequence.add(step);
    }
    AnimatorSet set = new AnimatorSet();
    set.playSequentially(sequence);
    set.setStartDelay(startDelay);
    if (!endActions.isEmpty()) {
      set.addListener(new android.animation.AnimatorListenerAdapter() {
        private boolean cancelled;

        @Override
        public void onAnimationCancel(Animator animation) {
          cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          for (AnimationEndListener a : endActions) {
            a.onAnimationEnd(cancelled);
          }
        }
      });
    }
    for (Animator.AnimatorListener l : listeners) {
      set.addListener(l);
    }
    set.start();
  }
}
