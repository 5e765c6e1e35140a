CREATE ALIAS ITEMS_BETWEEN FOR "com.norletec.example.Example.itemsBetween";
