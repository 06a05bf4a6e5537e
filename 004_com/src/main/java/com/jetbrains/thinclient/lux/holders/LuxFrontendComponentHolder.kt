package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter

/** A Lux component of the frontend, through the adapter of its panel. */
class LuxFrontendComponentHolder(val panel: LuxFrontendPanelAdapter)
