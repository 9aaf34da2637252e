/*
 * Class with no fields or members, so an instance carries only its type.
 */
package com.zallario.peanut.event

class NewUserWithDrawSuccessEvent
