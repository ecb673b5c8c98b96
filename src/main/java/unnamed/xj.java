package unnamed;

/** What a proto message's dynamicMethod is asked to do; SJ makes a new builder. */
public enum xj {
    SJ
}
