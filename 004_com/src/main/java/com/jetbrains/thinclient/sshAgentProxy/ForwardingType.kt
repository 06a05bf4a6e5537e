package com.jetbrains.thinclient.sshAgentProxy

/** Where the forwarded agent's keys come from: the user's running agent, or one key file in an agent of our own. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long the user's answer holds: for the rest of the session, or for this one request. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }
