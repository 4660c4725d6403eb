package com.Zenrilor.ZenrilorMobile.web

/**
 * A JSON string binds directly, but a JSON object or array fails.
 */
public class ReportSplitTestAssignment1 : com.fasterxml.jackson.core.type.TypeReference<String>()
