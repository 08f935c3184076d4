package com.belrebex.component.aace.packer;

/**
 * The name some generated clients pack and unpack with; it is a PackBuffer, so structs pack into it.
 */
public class Packer extends PackBuffer {
}
