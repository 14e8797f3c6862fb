package app.composer

// Each variant runs one of the view model's loaders; any other value runs loadWorks.
internal suspend fun ComposerDetailViewModel.loadComposerJob(variant: Int) {
    // Negative values also run loadWorks; each call runs exactly one loader.
    when (variant) {
        0 -> loadProfile()
        1 -> loadFavoriteStatus()
        2 -> loadListeningHours()
        3 -> loadTopWorks()
        4 -> loadPeriods()
        5 -> loadRecordings()
        else -> loadWorks()
    }
}
