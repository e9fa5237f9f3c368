/*
 * Wraps a mutable list of BrandEntity entries under the entity field.
 */
package com.zentanex.steward.ir

data class BrandInfo(var entity: MutableList<BrandEntity>)
