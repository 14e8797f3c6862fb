package com.ixrolin.xiang.data.dto

/** The polymorphic curated card (single work, event programme, unknown) keyed by card_type. */
typealias CuratedProgramCardDto = app.explore.ExploreBase
