package com.oblenix.whatsprofile.billing;

import com.oblenix.whatsprofile.vo.PlanType;

import java.util.Arrays;
import java.util.List;

/**
 * Class : ProductIds
 */
public class ProductIds {
    /**
     * The product ids of the monthly and the weekly plan.
     */
    public static List<String> getAll() {
        return Arrays.asList(PlanType.MONTHLY.toString(), PlanType.WEEKLY.toString());
    }
}
