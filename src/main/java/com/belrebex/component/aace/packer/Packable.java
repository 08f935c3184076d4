package com.belrebex.component.aace.packer;

/**
 * A struct that packs itself into a PackBuffer: a field-count byte, then each field as a type tag
 * and its value. size() must equal the number of bytes packData writes.
 */
public interface Packable {
	int size();

	void packData(PackBuffer buf);

	void unpackData(PackBuffer buf) throws PackException;
}
