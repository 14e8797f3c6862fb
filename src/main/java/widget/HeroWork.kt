/*
 * Holds the hero work that the widget shows. equals compares all four fields, and hashCode mixes
 * the same four, so equal works hash alike.
 */
package widget

/** Widget content: hero work. */
class HeroWork(
  val workMbid: String,
  val titleZh: String?,
  val composerName: String?,
  val imageUrl: String?,
) : LoadingState() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HeroWork) return false
    return workMbid == other.workMbid && titleZh == other.titleZh &&
      composerName == other.composerName && imageUrl == other.imageUrl
  }

  override fun hashCode(): Int {
    // The always-null English title adds only its multiplier.
    var result = workMbid.hashCode()
    result = result * 31 + (titleZh?.hashCode() ?: 0)
    // 961 is 31 times 31: the extra factor of 31 is the step a zero-hash field would add between
    // titleZh and composerName.
    result = result * 961 + (composerName?.hashCode() ?: 0)
    result = result * 31 + (imageUrl?.hashCode() ?: 0)
    return result
  }

  /**
   * titleEn is printed as the fixed text null, since the class has no such field.
   */
  override fun toString(): String =
    "HeroWork(workMbid=$workMbid, titleZh=$titleZh, titleEn=null, composerName=$composerName, imageUrl=$imageUrl)"
}
