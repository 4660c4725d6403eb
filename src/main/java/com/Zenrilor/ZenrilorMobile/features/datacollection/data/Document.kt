/*
 * Holds one document's state, all optional: its server id and URL, its local file URI, and its
 * type, category and source.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Document(
    var id: String? = null,
    var url: String? = null,
    var localUri: Uri? = null,
    var type: String? = null,
    var category: String? = null,
    var source: String? = null,
) : Parcelable
