package com.Zenrilor.ZenrilorMobile.features.billing
