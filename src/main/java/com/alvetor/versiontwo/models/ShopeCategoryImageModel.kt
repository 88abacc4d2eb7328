package com.alvetor.versiontwo.models

/**
 * A shop category of the CMS: the name that the store's product types contain, and its image.
 */
data class ShopeCategoryImageModel(val shopify_name: String, val image: String)
