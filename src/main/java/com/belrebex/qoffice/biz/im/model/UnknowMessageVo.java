package com.belrebex.qoffice.biz.im.model;

/**
 * A message whose wire type this version does not know. It keeps the base fields only, so the
 * chat shows it as an unsupported message.
 */
public class UnknowMessageVo extends MessageVo {
}
