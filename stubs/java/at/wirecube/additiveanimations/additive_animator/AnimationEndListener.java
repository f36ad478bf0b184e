// Stand-in for wirecube's AnimationEndListener (additive_animations is not served): told when an
// AdditiveAnimator's last step ends, and whether it was cancelled.
package at.wirecube.additiveanimations.additive_animator;

public interface AnimationEndListener {
  void onAnimationEnd(boolean wasCancelled);
}
