// Stand-in for the wava animation library, which no registry here serves: hands each animation on
// to the daimajia animation library's YoYo.
package com.github.hujiaweibujidao.wava;

public class YoYo {

    public static com.daimajia.androidanimations.library.YoYo.AnimationComposer with(Techniques techniques) {
        return com.daimajia.androidanimations.library.YoYo.with(techniques.technique);
    }
}
