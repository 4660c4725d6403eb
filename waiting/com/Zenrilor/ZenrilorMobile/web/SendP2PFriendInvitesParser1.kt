package com.Zenrilor.ZenrilorMobile.web

/**
 * Binds to a fixed-size Friendship array, not to a list.
 */
public class SendP2PFriendInvitesParser1 : com.fasterxml.jackson.core.type.TypeReference<Array<com.Zenrilor.ZenrilorMobile.data.Friendship>>()
