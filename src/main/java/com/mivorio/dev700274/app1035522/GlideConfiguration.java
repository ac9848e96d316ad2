package com.mivorio.dev700274.app1035522;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public void a(f_2 builder) {
        // PREFER_ARGB_8888 favours full 8-bit-per-channel colour over smaller bitmap formats.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
