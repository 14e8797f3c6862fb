/*
 * Holds a public, static, fixed set of four UUID-formatted strings built with Kotlin's setOf; the
 * abstract class has no other members.
 */
package app.composer3;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class AlbumIds {

    public static final Set uuids = SetsKt.setOf(new String[]{
            "725fb443-0a26-42f8-b4b7-5257b3a61eb5",
            "8255db36-4902-4cf6-8612-0f2b4288bc9a",
            "9942ef92-91a2-46f7-aff4-32389df33c9e",
            "52773cf5-e25d-4865-841d-b8878c01c1fe"
    });
}
