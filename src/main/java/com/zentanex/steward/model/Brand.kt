package com.zentanex.steward.model

import com.zentanex.steward.ir.BrandEntity

/** The brand SelectBrandActivity's BrandHolder passes as "data:info": the same thing as BrandEntity. */
typealias Brand = BrandEntity
