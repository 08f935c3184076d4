package com.belrebex.component.aace.packer;

/**
 * The name some generated structs implement; it is a Packable.
 */
public interface PackStruct extends Packable {
}
