// Stand-in for wirecube's AdditiveAnimator (additive_animations is not served): animates the alpha
// and translationY of its target views with one AnimatorSet (start delay, duration, interpolator,
// listeners), enough for the welcome screen's entrance and exit animations.
package at.wirecube.additiveanimations.additive_animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdditiveAnimator {
  private final List<Animator> animators = new ArrayList<>();
  private final List<Animator.AnimatorListener> listeners = new ArrayList<>();
  private View target;
  private long startDelay;
  private long duration = 300;
  private TimeInterpolator interpolator;

  public AdditiveAnimator target(View view) {
    target = view;
    return this;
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
    animators.add(ObjectAnimator.ofFloat(target, View.ALPHA, alpha));
    return this;
  }

  public AdditiveAnimator translationY(float y) {
    animators.add(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, y));
    return this;
  }

  public void start() {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(animators);
    set.setStartDelay(startDelay);
    set.setDuration(duration);
    if (interpolator != null) {
      set.setInterpolator(interpolator);
    }
    for (Animator.AnimatorListener l : listeners) {
      set.addListener(l);
    }
    set.start();
  }
}
