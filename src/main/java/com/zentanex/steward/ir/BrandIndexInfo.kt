/*
 * Wraps a mutable list of BrandIndex entries under the entity field.
 */
package com.zentanex.steward.ir

data class BrandIndexInfo(var entity: MutableList<BrandIndex>)
