/*
 * Keeps the AppComponent it is given and adds no members to the three interfaces it declares.
 */
package app.di;

public final class ViewModelCImpl implements player.PlayerEntryPoint, app.playback.PlaybackEntryPoint, nf.a_2 {

    public final AppComponent singletonImpl;

    public ViewModelCImpl(AppComponent singletonImpl) {
        this.singletonImpl = singletonImpl;
    }
}
