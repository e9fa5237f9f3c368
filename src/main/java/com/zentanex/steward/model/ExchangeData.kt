/*
 * Wraps a list of ExchangeInfo records under a single result property.
 */
package com.zentanex.steward.model

data class ExchangeData (var result: List<ExchangeInfo>)
