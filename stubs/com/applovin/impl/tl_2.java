// Stand-in for an AppLovin SDK internal class (not served from Maven Central).
package com.applovin.impl;

public class tl_2 {
}
