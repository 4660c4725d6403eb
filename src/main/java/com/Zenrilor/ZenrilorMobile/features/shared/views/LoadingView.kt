package com.Zenrilor.ZenrilorMobile.features.shared.views
