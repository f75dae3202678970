// Stand-in for the wava animation library, which no registry here serves: the techniques the app
// names, each handed on to the daimajia animation library's of the same name (Linear, which it
// lacks, to its FadeIn).
package com.github.hujiaweibujidao.wava;

public enum Techniques {

    Linear(com.daimajia.androidanimations.library.Techniques.FadeIn),
    FadeInLeft(com.daimajia.androidanimations.library.Techniques.FadeInLeft),
    FadeInRight(com.daimajia.androidanimations.library.Techniques.FadeInRight),
    RubberBand(com.daimajia.androidanimations.library.Techniques.RubberBand);

    final com.daimajia.androidanimations.library.Techniques technique;

    Techniques(com.daimajia.androidanimations.library.Techniques technique) {
        this.technique = technique;
    }
}
