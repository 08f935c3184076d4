package com.belrebex.qoffice;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Fresco's image pipeline: a device ships its native libraries (imagepipeline's
 * memory chunks and JPEG transcoder); on the JVM there are none (see ShadowSoLoader), so the pipeline
 * runs as Fresco's own setting for that case has it: Java buffers, the platform's decoder.
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {

    @Implementation
    public boolean isNativeCodeDisabled() {
        return true;
    }
}
