/*
 * Holds the settings for an enter/exit animation modifier as an immutable value. create builds an
 * EnterExitModifierNode from all eight properties, and update copies them into an existing node so
 * that node can be reused instead of recreated. Equality comes from the data class, while hashCode
 * is defined by hand.
 */
package androidx.compose.animation

import animation.AnimationState
import animation.TransitionHolder
import function.Action
import node.NodeElement
import transition.EnterExitModifierNode
import transition.EnterTransitionData
import transition.ExitTransitionData
import transition.GraphicsLayerBlock

internal data class EnterExitTransitionElement(
    val transition: TransitionHolder,
    val sizeAnimation: AnimationState?,
    val offsetAnimation: AnimationState?,
    val slideAnimation: AnimationState?,
    val enter: EnterTransitionData,
    val exit: ExitTransitionData,
    val isEnabled: Action,
    val graphicsLayerBlock: GraphicsLayerBlock
) : NodeElement<EnterExitModifierNode>() {

    override fun create(): EnterExitModifierNode {
        return EnterExitModifierNode(
            transition,
            sizeAnimation,
            offsetAnimation,
            slideAnimation,
            enter,
            exit,
            isEnabled,
            graphicsLayerBlock
        )
    }

    /**
     * Every property is assigned, so a reused node matches this element exactly. Omitting one
     * would leave a stale value from the previous element.
     */
    override fun update(node: EnterExitModifierNode) {
        node.transition = transition
        node.sizeAnimation = sizeAnimation
        node.offsetAnimation = offsetAnimation
        node.slideAnimation = slideAnimation
        node.enter = enter
        node.exit = exit
        node.isEnabled = isEnabled
        node.graphicsLayerBlock = graphicsLayerBlock
    }

    // Hashes the data held by enter and exit rather than the wrappers themselves.
    override fun hashCode(): Int {
        // Folds each part with the usual multiplier of 31; a null animation state contributes 0.
        var result = transition.hashCode()
        result = result * 31 + (sizeAnimation?.hashCode() ?: 0)
        result = result * 31 + (offsetAnimation?.hashCode() ?: 0)
        result = result * 31 + (slideAnimation?.hashCode() ?: 0)
        result = result * 31 + enter.data.hashCode()
        result = result * 31 + exit.data.hashCode()
        result = result * 31 + isEnabled.hashCode()
        result = result * 31 + graphicsLayerBlock.hashCode()
        return result
    }
}
