/*
 * Modifier node that ties a text input session and a text field state to an owning player object
 * and records the latest layout coordinates in mutable state. On attach it registers itself as the
 * owner's single active node, and throws if another node already holds that place. On detach it
 * asks the owner to unregister it. Each node must therefore detach before another node can attach
 * to the same owner.
 */
package app.input;

import j2.FocusNode;

import j2.GlobalPositioned;

import j2.LayoutCoordinates;

import j2.PointerInputNode;

import k0.TextInputSession;

import k1.ModifierNodeBase;

import o0.TextFieldState;

import y0.CompositionEmpty;

import y0.ComposeStateHelper;

import y0.MutableState;

public final class TextInputModifierNode extends ModifierNodeBase implements GlobalPositioned, PointerInputNode, FocusNode {
    public PlaybackPlayer session;
    public TextInputSession stateHolder;
    public TextFieldState editorState;
    /**
     * Null until the first global positioning callback, then replaced on every later one.
     */
    public final MutableState layoutCoordinates;

    public TextInputModifierNode(PlaybackPlayer playerSession, TextInputSession textInputSession, TextFieldState textFieldState) {
        this.session = playerSession;
        this.stateHolder = textInputSession;
        this.editorState = textFieldState;
        this.layoutCoordinates = ComposeStateHelper.createMutableState(null, CompositionEmpty.POLICY);
    }

    @Override
    public final void onGloballyPositioned(LayoutCoordinates layoutCoordinates) {
        this.layoutCoordinates.setValue(layoutCoordinates);
    }

    @Override
    public final void onAttach() {
        PlaybackPlayer playerSession = this.session;
        if (playerSession.activeNode != null) {
            throw new IllegalStateException("Expected textInputModifierNode to be null");
        }
        playerSession.activeNode = this;
    }

    @Override
    public final void onDetach() {
        this.session.unregister(this);
    }
}
