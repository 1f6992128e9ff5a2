/*
 * Declares no properties, so it can name a result type that carries no fields.
 */
package com.melsanor.kan_dian.entity

class NullEntity
