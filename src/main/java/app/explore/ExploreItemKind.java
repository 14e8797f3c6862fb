/*
 * Kinds of explore items; Moshi maps each constant to and from the JSON name given in its @Json
 * annotation.
 */
package app.explore;

import com.squareup.moshi.Json;

public enum ExploreItemKind {
    @Json(name = "work")
    Work,
    @Json(name = "composer")
    Composer,
    @Json(name = "performer")
    Performer,
    @Json(name = "rejected")
    Rejected,
    @Json(name = "event_code")
    EventCode;
}
