// Stand-in for GeckoLib's PlayState: whether a controller keeps its animation.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}
